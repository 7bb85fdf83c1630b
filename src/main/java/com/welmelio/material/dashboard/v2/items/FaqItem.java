/*
 * Holds one question and its answer as strings; both are set once in the constructor and only read
 * afterwards.
 */
package com.welmelio.material.dashboard.v2.items;

public class FaqItem {
    private String question;
    private String answer;

    public FaqItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
