/*
 * Fills ContainerActivity's toolbar and toolbarTitle fields from a view tree;
 * Utils.findRequiredViewAsType throws when a view is missing or of another type. unbind sets both
 * fields back to null.
 */
package com.peldatra.jobvacanciesfinder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContainerActivity_ViewBinding implements Unbinder
{
    private ContainerActivity target;

    public ContainerActivity_ViewBinding(ContainerActivity target)
    {
        // The one-argument form binds against the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ContainerActivity_ViewBinding(ContainerActivity target, View source)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarPostList, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind()
    {
        ContainerActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
    }
}
