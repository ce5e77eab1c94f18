package results

/** A request's result: its payload, handed to a ResultHandler on failure. */
class ResultData(val payload: Any?)
