package com.pelnevel.android.lyyd.oa.todo.entity;

/**
 * A to-do item; docCreated is "yyyy-MM-dd HH:mm".
 */
public class DataTodoBean {
    public String subject;
    public String docCreated;
}
