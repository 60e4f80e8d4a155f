package br.com.britetia.cloud.qrcode.security.decoders;

import br.com.britetia.cloud.qrcode.security.data.AbstractQRCodeData;

/**
 * Defines the abstraction for a qr-code decoder and a data-class builder.<p>
 * 
 * Define a abstração para um decodificador e contrutor de data-class para um código-qr<br/>
 */
public interface QRCodeDecoder {

	/**
	 * Indicates if decoder expects collaborator qr-code pattern<p>
	 * 
	 * Indica que decoder espera um qr-code no padrão de colaborador<br/>
	 * 
	 * @return true, if expected collaborator qr-code pattern<br/>
	 * 
	 * verdadeiro, se esperado um qr-code no padrão de colaborador
	 */
	public boolean isCollaborator();
	
	/**
	 * Returns the qr-code string decoded<p>
	 * 
	 * Retorna a string do qr-code decodificada<br/>
	 */
	public String getQRCodeString();
	
	/**
	 * Converts the qr-code string value into a data-class instance<p>
	 * 
	 * Converte o qr-code decodificado como uma data-class<br/>
	 */
	public AbstractQRCodeData toDataObject();
}
