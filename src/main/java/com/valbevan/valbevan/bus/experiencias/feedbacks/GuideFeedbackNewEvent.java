/*
 * Adds nothing to GuideFeedback: the class alone tells subscribers which kind of feedback event
 * they received.
 */
package com.valbevan.valbevan.bus.experiencias.feedbacks;

import com.valbevan.valbevan.ws.responses.goaz.experiencias.Feedback;
import com.valbevan.valbevan.ws.responses.goaz.experiencias.FeedbackItem;

public class GuideFeedbackNewEvent extends GuideFeedback {
	public GuideFeedbackNewEvent(int experienciaId, Feedback feedback, FeedbackItem feedbackItem) {
		super(experienciaId, feedback, feedbackItem);
	}
}
