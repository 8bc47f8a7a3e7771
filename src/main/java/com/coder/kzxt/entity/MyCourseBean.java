/*
 * Holds the values shown on a course card, all as strings, including the price, lesson count and
 * picture URL.
 */
package com.coder.kzxt.entity;

/**
 * A course card.
 */
public class MyCourseBean {
	private String title;
	private String price;
	private String lessonNum;
	/**
	 * The picture's URL, suited to the image loader's displayImage.
	 */
	private String pic;
	private String courseId;
	private String publicCourse;

	public MyCourseBean(String title, String price, String lessonNum, String pic, String courseId,
			String publicCourse) {
		this.title = title;
		this.price = price;
		this.lessonNum = lessonNum;
		this.pic = pic;
		this.courseId = courseId;
		this.publicCourse = publicCourse;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getLessonNum() {
		return lessonNum;
	}

	public String getPic() {
		return pic;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getPublicCourse() {
		return publicCourse;
	}
}
