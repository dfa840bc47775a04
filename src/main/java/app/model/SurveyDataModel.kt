package app.model

import app.door.InfoQuestionDataModel

/**
 * Survey state: the answers given so far and the questions to show.
 */
class SurveyDataModel(val answers: Map<String, String>,
                      val models: List<InfoQuestionDataModel>,
                      val submitted: Boolean,
                      val skipped: Boolean)
