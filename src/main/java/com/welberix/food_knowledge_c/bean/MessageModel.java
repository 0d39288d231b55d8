package com.welberix.food_knowledge_c.bean;

/**
 * Row of the home list that asks a user without any bound identity to get certified. It carries
 * no data.
 */
public class MessageModel {
}
