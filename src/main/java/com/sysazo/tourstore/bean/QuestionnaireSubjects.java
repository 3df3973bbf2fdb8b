package com.sysazo.tourstore.bean;

public class QuestionnaireSubjects {
}
