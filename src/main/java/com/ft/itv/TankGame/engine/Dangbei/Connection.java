/*
 * Stores the most recently built instance in the static m_pThis and prints a timeout message for
 * error code 1010. Every other code is ignored.
 */
package com.ft.itv.TankGame.engine.Dangbei;

public class Connection {

    public Connection() {
        m_pThis = this;
    }

    public static Connection m_pThis;

    public void checkErr(int nErrID) {
        switch (nErrID) {
            case 1010:
                System.out.println("~~~~~~~~~~~~~~~链接超时");
                break;
            default:
                break;
        }
    }
}
