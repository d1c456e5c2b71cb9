package bd.net.sysnet.bdtakaload;

class OperatorItem2 extends OperatorItem {

    OperatorItem2(String id, String name) {
        super(id, name);
    }
}
