package br.com.britetia.cloud.qrcode.example;

import br.com.britetia.cloud.qrcode.security.decoders.QRCodeDecoder;
import br.com.britetia.cloud.qrcode.security.exceptions.QRCodeSecurityException;
import br.com.britetia.cloud.qrcode.util.QRCode;

/**
 * Example: decodes each code given on the command line and prints its data.<p>
 * 
 * Exemplo: decodifica cada código dado na linha de comando e imprime seus dados<br/>
 */
public final class DecodeQRCode {

    public static void main(String[] args) {
        for (String code : args) {
            // Only QRCodeSecurityException is caught, so a bad code prints its code and message
            // and the loop goes on to the next one.
            try {
                QRCodeDecoder decoder = QRCode.getDecoder(code);
                System.out.println("collaborator: " + decoder.isCollaborator());
                System.out.println(decoder.toDataObject());
            } catch (QRCodeSecurityException error) {
                System.out.println(error.getCode() + ": " + error.getMessage());
            }
        }
    }

    private DecodeQRCode() { }
}
