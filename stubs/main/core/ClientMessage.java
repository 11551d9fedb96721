// Stand-in for Play Billing's client log message, the type encodeTo encodes (used as the encoder key).
package core;

public final class ClientMessage {
}
