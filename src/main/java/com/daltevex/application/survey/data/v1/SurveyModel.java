/*
 * Declares a survey model interface that adds no members of its own.
 */
package com.daltevex.application.survey.data.v1;

public interface SurveyModel {
}
