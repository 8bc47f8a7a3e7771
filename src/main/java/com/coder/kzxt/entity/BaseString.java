package com.coder.kzxt.entity;

/**
 * One choice of a list dialog and whether it is picked.
 */
public class BaseString {
	private String msg;
	private boolean isSelect;

	public BaseString(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
