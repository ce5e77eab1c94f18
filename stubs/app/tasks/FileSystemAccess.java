// Stand-in for Crashlytics' file-system access handle kept by the report store (nothing of it is called).
package app.tasks;

public interface FileSystemAccess {
}
