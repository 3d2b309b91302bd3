// Stand-in for the analytics agent's device information (com.evvirix.store.DeviceInfo): one shared instance.
package com.evvirix.store;

class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    static DeviceInfo getInstance() {
        return instance;
    }
}
