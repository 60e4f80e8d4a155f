/*
 * Builds codes with QRCodeIssuer, runs them through QRCode.getDecoder, and checks the decoded text
 * and data objects. A collaborator code has two layers: the outer one, under the QR key, holds a
 * 20-digit header of two 10-digit timestamps followed by the Base64 inner layer under the payload
 * key. A visitor code is one layer under the payload key. Each malformed input must fail with the
 * code invalid_qr.
 */
package br.com.britetia.cloud.qrcode.security.decoders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.britetia.cloud.qrcode.security.crypto.QRCodeIssuer;
import br.com.britetia.cloud.qrcode.security.data.QRCodeCollaborator;
import br.com.britetia.cloud.qrcode.security.data.QRCodeVisitor;
import br.com.britetia.cloud.qrcode.security.exceptions.QRCodeSecurityException;
import br.com.britetia.cloud.qrcode.util.QRCode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class QRCodeDecodersTest {

	// 0..11 unused, then the fields at QRCodeVisitorDecoder's offsets: 242 chars.
	private static final String VISITOR = String.format("%12s%-20s%3d%10d%10d%10d%10d%2d%-5s%-5s%-40s%18d%18d%4d%-20s%-15s%-40s",
			"", "98765432100", 7, 1700000000L, 1700003600L, 1700007200L, 4321L, 3, "SP01", "RJ02", "Maria Souza",
			555L, 666L, 12, "GROUP-A", "FLOOR-9", "Acme Ltda");

	// 0..11 unused, document, category, a timestamp, 77..97 unused, source, one more char: 100 chars.
	private static final String COLLABORATOR_INNER = String.format("%12s%-50s%5d%10d%20s%2d%s", "", "12345678901", 42, 1699990000L, "", 5, "X");

	/**
	 * Fails unless the call throws QRCodeSecurityException carrying invalid_qr; any other
	 * exception or code fails the test.
	 */
	private static void assertInvalid(Executable call) {
		assertEquals("invalid_qr", assertThrows(QRCodeSecurityException.class, call).getCode());
	}

	@Test
	void decodesCollaboratorCode() throws Exception {
		// The header starting with '1' makes the outer ciphertext begin with UE, so the code
		// routes as a collaborator.
		QRCodeDecoder decoder = QRCode.getDecoder(QRCodeIssuer.encryptThisQR("17000000001700086400" + QRCodeIssuer.encrypt(COLLABORATOR_INNER)));
		
		assertTrue(decoder.isCollaborator());
		assertEquals(COLLABORATOR_INNER, decoder.getQRCodeString());
		QRCodeCollaborator data = (QRCodeCollaborator) decoder.toDataObject();
		assertEquals("12345678901", data.getDocument());
		assertEquals(42, data.getCategory());
		// Both dates come from the outer header, 1700000000 and 1700086400, not from the
		// 1699990000 inside the inner text.
		assertEquals(1700000000L, data.getTimestampQRCreateDate());
		assertEquals(1700086400L, data.getTimestampQRValitDate());
		assertEquals(5, data.getSource());
	}

	@Test
	void rejectsCollaboratorCodeWithNonNumericHeader() throws Exception {
		// Ten characters keep the header 20 long, so only its second timestamp is non-numeric;
		// both calls must reject it, the string getter included.
		QRCodeDecoder decoder = QRCode.getDecoder(QRCodeIssuer.encryptThisQR("1700000000not a time" + QRCodeIssuer.encrypt(COLLABORATOR_INNER)));
		
		assertInvalid(decoder::getQRCodeString);
		assertInvalid(decoder::toDataObject);
	}

	@Test
	void decodesVisitorCodeWithAndWithoutPlates() throws Exception {
		// The leading blanks make the ciphertext begin with DA; the two plates follow the 242
		// fixed characters, each padded to eight.
		QRCodeDecoder decoder = QRCode.getDecoder(QRCodeIssuer.encrypt(VISITOR + "ABC1D23 XYZ9876 "));
		
		assertEquals(VISITOR + "ABC1D23 XYZ9876 ", decoder.getQRCodeString());
		QRCodeVisitor data = (QRCodeVisitor) decoder.toDataObject();
		assertEquals("98765432100", data.getDocument());
		assertEquals(7, data.getCategory());
		assertEquals(1700000000L, data.getTimestampQRCreateDate());
		assertEquals(1700003600L, data.getTimestampQRValitDate());
		assertEquals(1700007200L, data.getTimestampQRValitEndDate());
		assertEquals(4321L, data.getVisitedRefId());
		assertEquals(3, data.getSource());
		assertEquals("SP01", data.getPrimarySiteCode());
		assertEquals("RJ02", data.getSecondarySiteCode());
		assertEquals("Maria Souza", data.getVisitorName());
		assertEquals(555L, data.getEventId());
		assertEquals(666L, data.getVisitorRefId());
		assertEquals(12, data.getSubCategory());
		assertEquals("GROUP-A", data.getGroupCode());
		assertEquals("FLOOR-9", data.getFloorCode());
		assertEquals("Acme Ltda", data.getVisitorCompany());
		// Plates come back without their padding blank.
		assertEquals("ABC1D23", data.getLicensePlateOne());
		assertEquals("XYZ9876", data.getLicensePlateTwo());
		
		QRCodeVisitor withoutPlates = (QRCodeVisitor) QRCode.getDecoder(QRCodeIssuer.encrypt(VISITOR)).toDataObject();
		assertEquals("Acme Ltda", withoutPlates.getVisitorCompany());
		assertNull(withoutPlates.getLicensePlateOne());
		assertNull(withoutPlates.getLicensePlateTwo());
	}

	@Test
	void rejectsVisitorCodeShorterThanItsFields() throws Exception {
		// Keeping 241 of 242 characters cuts the company field short by one, which toDataObject
		// must reject rather than read short.
		QRCodeDecoder decoder = QRCode.getDecoder(QRCodeIssuer.encrypt(VISITOR.substring(0, 241)));
		
		assertInvalid(decoder::toDataObject);
	}
}
