/*
 * Wraps either a Token or a Payload as an AdProvider result, passes the flag to the superclass,
 * and records in kind which constructor built it.
 */
package app.action;

import ads.AdProvider;

import tokenizer.Token;

import app.model.Payload;

public final class ActionResult extends AdProvider {
    
    // 1 when built from a Token, 0 when built from a Payload
    public final int kind;
    public final Object payload;
    
    public ActionResult(Token token, boolean flag) {
        super(flag);
        this.kind = 1;
        this.payload = token;
    }
    
    public ActionResult(boolean flag, Payload payload) {
        super(flag);
        this.kind = 0;
        this.payload = payload;
    }
}
