/*
 * Starts the Notificacao service for any broadcast this receiver gets; the service's onStart
 * resets its periodic check.
 */
package com.fenvono.pme.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastNotificacao extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        Intent startServiceIntent = new Intent(context, Notificacao.class);
        context.startService(startServiceIntent);
    }
}
