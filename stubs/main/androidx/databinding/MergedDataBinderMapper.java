// Stand-in for androidx databinding's MergedDataBinderMapper: asks each added mapper in turn.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MergedDataBinderMapper extends DataBinderMapper {
    public final Set<Class> mapperClasses = new HashSet<>();
    public final List<DataBinderMapper> mappers = new ArrayList<>();

    // Adds a mapper once per class, then the mappers it depends on.
    public void addMapper(DataBinderMapper mapper) {
        if (this.mapperClasses.add(mapper.getClass())) {
            this.mappers.add(mapper);
            for (Object dependency : mapper.collectDependencies()) {
                addMapper((DataBinderMapper) dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        for (DataBinderMapper mapper : this.mappers) {
            ViewDataBinding binding = mapper.getDataBinder(view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        // Null comes back at once here; androidx first loads any feature mappers added by class
        // name and then asks again.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(View[] views) {
        for (DataBinderMapper mapper : this.mappers) {
            ViewDataBinding binding = mapper.getDataBinder(views);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
