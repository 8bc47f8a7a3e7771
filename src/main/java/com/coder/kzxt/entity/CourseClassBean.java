/*
 * Holds one class of a course as immutable values set through the constructor.
 */
package com.coder.kzxt.entity;

import java.io.Serializable;

/**
 * One class of a course.
 */
public class CourseClassBean implements Serializable {
	private int id;
	private String className;
	private String teachersName;
	private String classNum;
	/**
	 * Read by PublicUtils.setTeachingClassStatus, where "1" means in teaching, "2" ended, and any
	 * other value not started.
	 */
	private String status;
	private String courseId;
	private String publicCourse;

	public CourseClassBean(int id, String className, String teachersName, String classNum,
			String status, String courseId, String publicCourse) {
		this.id = id;
		this.className = className;
		this.teachersName = teachersName;
		this.classNum = classNum;
		this.status = status;
		this.courseId = courseId;
		this.publicCourse = publicCourse;
	}

	public int getId() {
		return id;
	}

	public String getClassName() {
		return className;
	}

	public String getTeachersName() {
		return teachersName;
	}

	public String getClassNum() {
		return classNum;
	}

	public String getStatus() {
		return status;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getPublicCourse() {
		return publicCourse;
	}
}
