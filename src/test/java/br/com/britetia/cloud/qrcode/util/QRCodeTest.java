/*
 * Checks that QRCode.getDecoder routes on the first two characters, of the string or of raw bytes'
 * Base64 text: UE collaborator, DA visitor, else invalid_qr.
 */
package br.com.britetia.cloud.qrcode.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.britetia.cloud.qrcode.security.exceptions.QRCodeSecurityException;

import org.junit.jupiter.api.Test;

class QRCodeTest {

    @Test
    void routesOnTheFirstTwoCharacters() {
        // getDecoder and isCollaborator accept a four-character body, so nothing here needs it to
        // decrypt.
        assertTrue(QRCode.getDecoder("UE0000").isCollaborator());
        assertFalse(QRCode.getDecoder("DA0000").isCollaborator());
        // Raw bytes whose Base64 text starts with "UE" and "DA".
        assertTrue(QRCode.getDecoder(new byte[] {0x50, 0x40, 0}).isCollaborator());
        assertFalse(QRCode.getDecoder(new byte[] {0x0C, 0, 0}).isCollaborator());
    }

    @Test
    void rejectsMissingOrUnknownPrefix() {
        // Null and empty lack a prefix to read; XX is one neither route knows.
        for (String code : new String[] {null, "", "XX0000"}) {
            QRCodeSecurityException error = assertThrows(QRCodeSecurityException.class, () -> QRCode.getDecoder(code));
            assertEquals("invalid_qr", error.getCode());
        }
    }
}
