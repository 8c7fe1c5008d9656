package com.valdetor.lib.event;

public class IndexHolder
{
    public int index = -1;

    public IndexHolder(int index)
    {
        this.index = index;
    }
}
