// Stand-in for Sable's dev.ryanhcode.sable.api.sublevel.ticket.SubLevelLoadingTicket: a typed ticket with a value.
package dev.ryanhcode.sable.api.sublevel.ticket;

public record SubLevelLoadingTicket<T>(SubLevelTicketType<T> type, T value) {
}
