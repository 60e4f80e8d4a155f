package br.com.britetia.cloud.qrcode.security.decoders;

/**<br />
 * Selects type of decoding and data-building based on expected type<p>
 * 
 * Tipo de decodificação e contrução de dados, baseado em tipo esperado<br/>
 */
public enum DecoderType {
	/**
	 * Indicates the data should be decoded and built according to collaborator qr-code pattern<p>
	 * 
	 * Indica que os dados devem ser decodificados e construídos de acordo com o padrão COLABORADOR<br/>
	 */
	COLLABORATOR,
	
	/**
	 * Indicates the data should be decoded and built according to visitor qr-code pattern<p>
	 * 
	 * Indica que os dados devem ser decodificados e construídos de acordo com o padrão VISITANTE<br/>
	 */
	VISITOR;
}
