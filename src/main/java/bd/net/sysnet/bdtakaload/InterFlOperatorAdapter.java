package bd.net.sysnet.bdtakaload;

public abstract class InterFlOperatorAdapter extends android.support.v7.widget.ds {

    public void refresh() {
        c();
    }
}
