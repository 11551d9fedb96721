// Stand-in for androidx databinding's ViewDataBinding: the public base type the mappers return.
package androidx.databinding;

public abstract class ViewDataBinding {
}
