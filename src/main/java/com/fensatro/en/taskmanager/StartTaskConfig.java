/*
 * Builds an Alpha startup project whose tasks come from MyTaskCreator, registers it with the
 * AlphaManager singleton for the stored context, then starts that manager. start() adds the local
 * task to an unnamed project, while startPrivate() registers a project named "privateGroup".
 */
package com.fensatro.en.taskmanager;

import android.content.Context;

import com.alibaba.android.alpha.AlphaManager;
import com.alibaba.android.alpha.OnProjectExecuteListener;
import com.alibaba.android.alpha.Project;

public class StartTaskConfig {

    private Context context;
    private OnProjectExecuteListener projectExecuteListener;

    public StartTaskConfig(Context context) {
        this.context = context;
    }

    public void setOnProjectExecuteListener(OnProjectExecuteListener projectExecuteListener) {
        this.projectExecuteListener = projectExecuteListener;
    }

    public void start() {
        // A null context turns both entry points into no-ops, since the AlphaManager instance is
        // looked up with that context.
        if (context == null) {
            return;
        }
        Project.Builder builder = new Project.Builder()
                .withTaskCreator(new MyTaskCreator(context));
        builder.add(MyTaskCreator.TASK_LOCAL);

        // The project is registered first and the manager started second, both through getInstance
        // with the same context.
        AlphaManager.getInstance(context).addProject(builder.create());
        AlphaManager.getInstance(context).start();
    }

    public void startPrivate() {
        if (context == null) {
            return;
        }
        Project.Builder builder = new Project.Builder()
                .withTaskCreator(new MyTaskCreator(context));
        builder.setProjectName("privateGroup");

        AlphaManager.getInstance(context).addProject(builder.create());
        AlphaManager.getInstance(context).start();
    }

}
