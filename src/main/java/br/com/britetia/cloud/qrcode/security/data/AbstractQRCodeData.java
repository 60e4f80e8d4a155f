package br.com.britetia.cloud.qrcode.security.data;

import lombok.Getter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Holds the data common to every decoded qr-code pattern.<p>
 * 
 * Contém os dados comuns a todo padrão de código-qr decodificado<br/>
 */
@Getter
@ToString
@SuperBuilder
public abstract class AbstractQRCodeData {

	private final String document;
	
	private final Integer category;
	
	/**
	 * In the tests' codes these are ten digits, e.g. created 1700000000 and valid 1700086400,
	 * 86400 apart.
	 */
	private final Long timestampQRCreateDate;
	
	private final Long timestampQRValitDate;
	
	private final Integer source;
}
