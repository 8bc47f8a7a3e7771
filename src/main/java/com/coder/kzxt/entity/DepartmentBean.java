/*
 * Holds a course category's name and id.
 */
package com.coder.kzxt.entity;

/**
 * A course category.
 */
public class DepartmentBean {
	private String categoryName;
	private String categoryId;

	public DepartmentBean(String categoryName, String categoryId) {
		this.categoryName = categoryName;
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}
}
