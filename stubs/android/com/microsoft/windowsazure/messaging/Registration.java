// Stand-in for Azure Notification Hubs messaging (not served by any registry; a push service): one
// device handle and the tags it listens to.
package com.microsoft.windowsazure.messaging;

import java.util.Set;

public class Registration {

    private final String registrationId;
    final String pnsHandle;
    final Set<String> tags;

    Registration(String registrationId, String pnsHandle, Set<String> tags) {
        this.registrationId = registrationId;
        this.pnsHandle = pnsHandle;
        this.tags = tags;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
