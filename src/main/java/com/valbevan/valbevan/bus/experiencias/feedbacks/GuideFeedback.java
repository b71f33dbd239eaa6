/*
 * Abstract base for feedback events. Each one holds an experience built from its id, plus a
 * Feedback and a FeedbackItem. The constructor is package-private, so only subclasses in this
 * package can create these events.
 */
package com.valbevan.valbevan.bus.experiencias.feedbacks;

import com.valbevan.valbevan.bus.experiencias.GuideEvent;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.Feedback;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.FeedbackItem;

public abstract class GuideFeedback extends GuideEvent {

	private Feedback feedback;
	private FeedbackItem feedbackItem;

	GuideFeedback(int experienciaId, Feedback feedback, FeedbackItem feedbackItem) {
		super(experienciaId);
		this.feedback = feedback;
		this.feedbackItem = feedbackItem;
	}

	public Feedback getFeedback() {
		return feedback;
	}

	public FeedbackItem getFeedbackItem() {
		return feedbackItem;
	}
}
