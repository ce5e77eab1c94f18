// Stand-in for GMS measurement's upload-result listener.
package app.install;

public interface EventListener extends ResponseHandler {
}
