/*
 * Runs tasks on the calling thread. A task submitted while another runs is queued and run by the
 * outer loop, which takes the most recently queued task first.
 */
package com.oblevex.justinmobile.obscured;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    private ArrayList<Runnable> tasks=new ArrayList<>();
    private boolean             running;

    @Override
    public void execute(final Runnable r) {
        tasks.add(r);
        if (!running) {
            while (!tasks.isEmpty()) {
                final var r1=tasks.remove(tasks.size()-1);
                running=true;
                try {
                    r1.run();
                } finally {
                    running=false;
                }
            }
        }
    }
}
