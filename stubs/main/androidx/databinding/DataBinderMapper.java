// Stand-in for androidx databinding's DataBinderMapper: maps a layout's root view to its binding.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBinderMapper {
    // Mappers this one depends on.
    public List collectDependencies() {
        return new ArrayList<>();
    }

    // Binding for a single-root layout, or null when the layout is not this mapper's.
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    // Binding for a multi-root layout, or null.
    public abstract ViewDataBinding getDataBinder(View[] views);
}
