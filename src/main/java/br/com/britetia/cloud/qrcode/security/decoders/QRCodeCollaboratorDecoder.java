/*
 * Decrypts a collaborator QR code in two layers and turns the inner fixed-width text into a
 * QRCodeCollaborator. decryptThisQR turns the outer Base64 value into a 20-character header of two
 * 10-character timestamps, followed by a Base64 payload that decrypt turns into the inner text.
 * getQRCodeString and toDataObject each run these steps on their own. Each keeps its first
 * successful result in its own field, so later calls return it without decrypting again.
 */
package br.com.britetia.cloud.qrcode.security.decoders;

import br.com.britetia.cloud.qrcode.security.crypto.QRCodeCrypto;
import br.com.britetia.cloud.qrcode.security.data.AbstractQRCodeData;
import br.com.britetia.cloud.qrcode.security.data.QRCodeCollaborator;
import br.com.britetia.cloud.qrcode.security.data.QRCodeCollaborator.QRCodeCollaboratorBuilder;
import br.com.britetia.cloud.qrcode.security.exceptions.QRCodeSecurityException;

import java.util.Base64;
import java.util.Base64.Decoder;

import lombok.Builder;
import lombok.NonNull;

/**
 * Implements encryption data decoding and vector-string decoding for a collaborator qr-code value.<p>
 * 
 * Implementa a decodificação de dados encriptados e vetor de strings para o valor de um código-qr de colaborador<br/>
 * 
 * @throws QRCodeSecurityException unexpected format or values
 * <br/>
 * 
 * @throws QRCodeSecurityException formato ou valores inesperados
 */
@Builder
@SuppressWarnings(value = {"ucd", "restriction", "unchecked"})
public class QRCodeCollaboratorDecoder implements QRCodeDecoder {

	// Must be set on the builder: Lombok's null check makes build() throw NullPointerException
	// when it is left at the null default.
	@NonNull
	@Builder.Default
	private final String encryptedQRCode = null;
	
	// Charset for turning the inner Base64 payload into bytes; the outer value uses the platform
	// default charset instead. It is required in the same way as encryptedQRCode.
	@NonNull
	@Builder.Default
	private final String charsetEncoding = null;
	
	// Cache filled only by getQRCodeString; null means not yet decoded.
	@Builder.Default
	private String qrcodeString = null;
	
	// Cache filled only by toDataObject.
	@Builder.Default
	private QRCodeCollaborator qrcodeObject = null;

	@Override
	public boolean isCollaborator() { return true; }
	
	@Override
	public String getQRCodeString() {
		if (qrcodeString != null)
			return qrcodeString;
		
		try {
			Decoder base64Decoder = Base64.getDecoder();
			
			// Header layout: characters 0..10 hold the creation timestamp, 10..20 the validity
			// timestamp, and the rest is the inner Base64 payload.
			String stepQR = QRCodeCrypto.decryptThisQR(base64Decoder.decode(encryptedQRCode.getBytes()));
			String stepSabugo = stepQR.substring(20, stepQR.length());
			// A header field that is not numeric after trimming throws NumberFormatException,
			// which the catch below turns into QRCodeSecurityException.
			Long timestampQRCreateDate = Long.valueOf(stepQR.substring(0, 10).trim());
			Long timestampQRValitDate = Long.valueOf(stepQR.substring(10, 20).trim());
			
			qrcodeString = QRCodeCrypto.decrypt(base64Decoder.decode(stepSabugo.getBytes(charsetEncoding)));
			return qrcodeString;
		} catch (Exception error) {
			// Any failure ends here with code invalid_qr, such as bad Base64, a decrypted text
			// shorter than 20 characters, or a non-numeric timestamp.
			throw new QRCodeSecurityException("Cannot decode collaborator qrcode", "invalid_qr", error);
		}
	}

	@Override
	public AbstractQRCodeData toDataObject() {
		if (qrcodeObject != null)
			return qrcodeObject;
		
		try {
			Decoder base64Decoder = Base64.getDecoder();
			
			// Runs the same decryption as getQRCodeString again, since this method neither reads
			// nor fills qrcodeString.
			String stepQR = QRCodeCrypto.decryptThisQR(base64Decoder.decode(encryptedQRCode.getBytes()));
			String stepSabugo = stepQR.substring(20, stepQR.length());
			Long timestampQRCreateDate = Long.valueOf(stepQR.substring(0, 10).trim());
			Long timestampQRValitDate = Long.valueOf(stepQR.substring(10, 20).trim());
			
			String thisQR = QRCodeCrypto.decrypt(base64Decoder.decode(stepSabugo.getBytes(charsetEncoding)));
			
			// Inner text offsets: 12..62 is the 50-character document and 62..67 the 5-character
			// numeric category.
			QRCodeCollaboratorBuilder<?, ?> builder = QRCodeCollaborator.builder();
			
			// 0..11 não utilizado
			
			builder.document(thisQR.substring(12, 62).trim()).category(Integer.valueOf(thisQR.substring(62, 67).trim()));
			
			// 67..77 lido somente sem data de criação
			if (timestampQRCreateDate == null)
				Long.valueOf(thisQR.substring(67, 77).trim());
			
			// Both timestamps come from the outer header. Source is the two characters before the
			// last one, so for an 80-character text it is substring(77, 79).
			builder.timestampQRCreateDate(timestampQRCreateDate).timestampQRValitDate(timestampQRValitDate).source(Integer.valueOf(thisQR.substring(thisQR.length() - 3, thisQR.length() - 1).trim()));
									
			// Cached so that later calls return this same instance.
			qrcodeObject = builder.build();
			return qrcodeObject;
		} catch (Exception error) {
			throw new QRCodeSecurityException("Cannot decode collaborator qrcode", "invalid_qr", error);
		}
	}
}
