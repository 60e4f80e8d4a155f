/*
 * Decrypts a visitor QR code in one layer and maps the resulting fixed-width text onto a
 * QRCodeVisitor. The Base64 value is decoded using charsetEncoding and passed to decrypt.
 * getQRCodeString returns that text, while toDataObject slices it into fields at fixed offsets.
 * Each method caches its first successful result in its own field, and any failure is wrapped in
 * QRCodeSecurityException with code invalid_qr.
 */
package br.com.britetia.cloud.qrcode.security.decoders;

import br.com.britetia.cloud.qrcode.security.crypto.QRCodeCrypto;
import br.com.britetia.cloud.qrcode.security.data.AbstractQRCodeData;
import br.com.britetia.cloud.qrcode.security.data.QRCodeVisitor;
import br.com.britetia.cloud.qrcode.security.data.QRCodeVisitor.QRCodeVisitorBuilder;
import br.com.britetia.cloud.qrcode.security.exceptions.QRCodeSecurityException;

import java.util.Base64;
import java.util.Base64.Decoder;

import lombok.Builder;
import lombok.NonNull;

/**
 * Implements encryption data decoding and vector-string decoding for a visitor qr-code value.<p>
 * 
 * Implementa a decodificação de dados encriptados e vetor de strings para o valor de um código-qr de visitante<br/>
 * 
 * @throws QRCodeSecurityException unexpected format or values
 * <br/>
 * 
 * @throws QRCodeSecurityException formato ou valores inesperados
 */
@Builder
@SuppressWarnings(value = {"ucd", "restriction", "unchecked"})
public class QRCodeVisitorDecoder implements QRCodeDecoder {

	// Must be set on the builder; otherwise build() throws NullPointerException despite the null
	// default.
	@NonNull
	@Builder.Default
	private final String encryptedQRCode = null;
	
	// Charset for turning encryptedQRCode into bytes before Base64 decoding; it is required in the
	// same way.
	@NonNull
	@Builder.Default
	private final String charsetEncoding = null;
	
	// Cache filled only by getQRCodeString.
	@Builder.Default
	private String qrcodeString = null;
	
	// Cache filled only by toDataObject.
	@Builder.Default
	private QRCodeVisitor qrcodeObject = null;

	@Override
	public boolean isCollaborator() { return false; }

	@Override
	public String getQRCodeString() {
		if (qrcodeString != null)
			return qrcodeString;
		
		try {
			Decoder base64Decoder = Base64.getDecoder();
			
			qrcodeString = QRCodeCrypto.decrypt(base64Decoder.decode(encryptedQRCode.getBytes(charsetEncoding)));
			return qrcodeString;
		} catch (Exception error) {
			throw new QRCodeSecurityException("Cannot decode visitor qrcode", "invalid_qr", error);
		}
	}

	@Override
	public AbstractQRCodeData toDataObject() {
		if (qrcodeObject != null)
			return qrcodeObject;
		
		try {
			Decoder base64Decoder = Base64.getDecoder();
			// Decrypts again rather than reading qrcodeString, so calling getQRCodeString first
			// saves no work here.
			String thisQR = QRCodeCrypto.decrypt(base64Decoder.decode(encryptedQRCode.getBytes(charsetEncoding)));
			
			// Offsets are fixed: a text shorter than 242 characters makes substring throw and the
			// whole decode fails. Every numeric field must be all digits once spaces are trimmed.
			QRCodeVisitorBuilder<?, ?> builder = QRCodeVisitor.builder();
				
			// 0..11 não utilizado
			
			builder.document(thisQR.substring(12, 32).trim()).category(Integer.valueOf(thisQR.substring(32, 35).trim()))
				   .timestampQRCreateDate(Long.valueOf(thisQR.substring(35, 45).trim()))
				   .timestampQRValitDate(Long.valueOf(thisQR.substring(45, 55).trim()))
				   .timestampQRValitEndDate(Long.valueOf(thisQR.substring(55, 65).trim()))
				   .visitedRefId(Long.valueOf(thisQR.substring(65, 75).trim()))
				   .source(Integer.valueOf(thisQR.substring(75, 77).trim()))
				   .primarySiteCode(thisQR.substring(77, 82).trim())
				   .secondarySiteCode(thisQR.substring(82, 87).trim())
			       .visitorName(thisQR.substring(87, 127).trim())
			       .eventId(Long.valueOf(thisQR.substring(127, 145).trim()))
			       .visitorRefId(Long.valueOf(thisQR.substring(145, 163).trim()))
			       .subCategory(Integer.valueOf(thisQR.substring(163, 167).trim()))
			       .groupCode(thisQR.substring(167, 187).trim())
				   .floorCode(thisQR.substring(187, 202).trim())
				   .visitorCompany(thisQR.substring(202, 242).trim());
				
			// The two 8-character plates are optional trailing fields. A 242-character text builds
			// without them, and so does a 250-character one, because the check needs all 258
			// characters.
			if (thisQR.length() >= 258) {
					builder.licensePlateOne(thisQR.substring(242, 250).trim())
						   .licensePlateTwo(thisQR.substring(250, 258).trim());
			}
			
			// Stored so that later calls return this instance without decrypting again.
			qrcodeObject = builder.build();
			return qrcodeObject;
		} catch (Exception error) {
			// Covers bad Base64, an unknown charset name, decrypt failures and all the parsing
			// errors above.
			throw new QRCodeSecurityException("Cannot decode visitor qrcode", "invalid_qr", error);
		}
	}
}
