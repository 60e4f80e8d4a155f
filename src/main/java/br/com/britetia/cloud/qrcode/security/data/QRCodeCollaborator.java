package br.com.britetia.cloud.qrcode.security.data;

import lombok.Getter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Data decoded from a collaborator qr-code.<p>
 * 
 * Dados decodificados de um código-qr de colaborador<br/>
 */
@Getter
@ToString(callSuper = true)
@SuperBuilder
public class QRCodeCollaborator extends AbstractQRCodeData {
}
