/*
 * Visitor-specific fields added to the common ones, filled by a decoder through the Lombok builder
 * and read through getters.
 */
package br.com.britetia.cloud.qrcode.security.data;

import lombok.Getter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Data decoded from a visitor qr-code.<p>
 * 
 * Dados decodificados de um código-qr de visitante<br/>
 */
@Getter
@ToString(callSuper = true)
@SuperBuilder
public class QRCodeVisitor extends AbstractQRCodeData {

	private final Long timestampQRValitEndDate;
	
	private final Long visitedRefId;
	
	private final Integer subCategory;
	
	private final Long eventId;
	
	private final Long visitorRefId;
	
	private final String primarySiteCode;
	
	private final String secondarySiteCode;
	
	private final String visitorName;
	
	private final String groupCode;
	
	private final String floorCode;
	
	private final String visitorCompany;
	
	/**
	 * Null, as is licensePlateTwo, when the decoded visitor text ends right after the company
	 * field, as the decoders test shows.
	 */
	private final String licensePlateOne;
	
	private final String licensePlateTwo;
}
