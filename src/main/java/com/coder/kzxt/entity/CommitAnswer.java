/*
 * Holds one question's answer: the chosen results, the question id and type, and the result id.
 */
package com.coder.kzxt.entity;

import java.util.List;

/**
 * The answer given to one test question.
 */
public class CommitAnswer {
	/**
	 * A list, because a single question can carry more than one chosen result.
	 */
	private List<String> resultList;
	private String questionId;
	private String questionType;
	private String resultId;

	public CommitAnswer(List<String> resultList, String questionId, String questionType, String resultId) {
		this.resultList = resultList;
		this.questionId = questionId;
		this.questionType = questionType;
		this.resultId = resultId;
	}

	public List<String> getResultList() {
		return resultList;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getQuestionType() {
		return questionType;
	}

	public String getResultId() {
		return resultId;
	}
}
