/*
 * A single shared observable int that notifies its observers only when a newly set value differs
 * from the last one.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.Observable;

public class MyPerson extends Observable {
    int number;
    int number_old = 0;

    private static MyPerson instance;

    private MyPerson() {
    }

    public static MyPerson getInstance() {
        if (instance == null) {
            instance = new MyPerson();
        }
        return instance;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        // number_old starts at 0, so setNumber(0) on a fresh instance notifies nobody, while
        // setNumber(3) then setNumber(3) notifies once.
        if (number_old != number) {
            number_old = number;
            setChanged();
            notifyObservers();
        }
    }
}
