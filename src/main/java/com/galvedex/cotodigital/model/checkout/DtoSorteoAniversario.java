/*
 * Carries the details of a draw shown to the shopper: whether they take part, links to an image
 * and to legal terms, and an HTML fragment. These are serializable plain fields with accessors.
 */
package com.galvedex.cotodigital.model.checkout;

import java.io.Serializable;

public class DtoSorteoAniversario implements Serializable {
	/**
	 * This is a primitive boolean, so it is false until set and can never be null.
	 */
	private boolean participaSorteo;
	private String imagenURL;
	private String legalURL;
	private String html;
	
	public boolean isParticipaSorteo() {
		return participaSorteo;
	}
	
	public void setParticipaSorteo(boolean participaSorteo) {
		this.participaSorteo = participaSorteo;
	}
	
	public String getImagenURL() {
		return imagenURL;
	}
	
	public void setImagenURL(String imagenURL) {
		this.imagenURL = imagenURL;
	}
	
	public String getLegalURL() {
		return legalURL;
	}
	
	public void setLegalURL(String legalURL) {
		this.legalURL = legalURL;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}
	
}
