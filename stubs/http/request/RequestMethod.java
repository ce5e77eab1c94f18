// Stands in for the (unidentified) SDK request method that http.request.NetworkRequest2 takes.
package http.request;

public enum RequestMethod {
    GET,
    POST
}
