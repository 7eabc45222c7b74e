package discovery;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;

/**
 * An SSH server found on the local network: the name it announces, its address and port. The
 * picker shows it by name and hands on a connection to it.
 */
public class DiscoveredItem {

    private final String name;
    private final String address;
    private final int port;

    public DiscoveredItem(String name, String address, int port) {
        this.name = name;
        this.address = address;
        this.port = port;
    }

    /** A new host with the server's address, named after the service, on the announced port. */
    public Connection getConnection() {
        SshProperties sshProperties = new SshProperties();
        sshProperties.setPort(port);
        return new Host(address, name, sshProperties);
    }

    @Override
    public String toString() {
        return name + " (" + address + ":" + port + ")";
    }
}
