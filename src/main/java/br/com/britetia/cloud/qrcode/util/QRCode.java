/*
 * Picks a QR code decoder from the first two characters of the code text: one prefix gives a
 * collaborator decoder and another gives a visitor decoder. Both decoders are built with the same
 * charset setting. Byte input is first turned into Base64 text and then goes through the same
 * prefix check.
 */
package br.com.britetia.cloud.qrcode.util;

import br.com.britetia.cloud.qrcode.security.decoders.QRCodeCollaboratorDecoder;
import br.com.britetia.cloud.qrcode.security.decoders.QRCodeDecoder;
import br.com.britetia.cloud.qrcode.security.decoders.QRCodeVisitorDecoder;
import br.com.britetia.cloud.qrcode.security.exceptions.QRCodeSecurityException;

import java.util.Base64;

import org.apache.commons.lang3.StringUtils;

public final class QRCode {

    public static final String KEYACCESS_QRCODE_SCHEME = "keyaccess://";

    private static final String COLLABORATOR_KEY = "UE";
    private static final String VISITOR_KEY = "DA";
    /**
     * Every decoder built here gets this charset, so both kinds of code are read the same way.
     */
    private static final String CHARSET_ENCODING = "ISO-8859-1";
    private static final Base64.Encoder BASE64_ENCODER = Base64.getEncoder();

    public static QRCodeDecoder getDecoder(String qrCode) {
        if (StringUtils.startsWith(qrCode, QRCode.COLLABORATOR_KEY)) {
            return QRCodeCollaboratorDecoder.builder()
                    .encryptedQRCode(qrCode)
                    .charsetEncoding(QRCode.CHARSET_ENCODING)
                    .build();
        } else if (StringUtils.startsWith(qrCode, QRCode.VISITOR_KEY)) {
            return QRCodeVisitorDecoder.builder()
                    .encryptedQRCode(qrCode)
                    .charsetEncoding(QRCode.CHARSET_ENCODING)
                    .build();
        }
        // Any other prefix ends here, including null or text shorter than two characters. The
        // message quotes at most the first two characters.
        throw new QRCodeSecurityException(("Not found implementation for sabugo's prefix : '"
                + StringUtils.substring(qrCode, 0, 2) + "'"), "invalid_qr");
    }

    public static QRCodeDecoder getDecoder(byte[] qrCode) {
        // The prefix is tested on the Base64 text, not on the raw bytes.
        return QRCode.getDecoder(BASE64_ENCODER.encodeToString(qrCode));
    }

    private QRCode() { }

}
