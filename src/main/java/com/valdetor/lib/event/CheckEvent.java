package com.valdetor.lib.event;

public class CheckEvent {

    public int value;


    public CheckEvent(int value) {

        this.value = value;
    }

}
