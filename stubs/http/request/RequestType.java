// Stands in for the (unidentified) SDK request type that http.request.NetworkRequest2 takes.
package http.request;

public enum RequestType {
    JSON,
    FORM
}
