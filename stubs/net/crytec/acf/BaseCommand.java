// Stand-in for the net.crytec.acf command framework's BaseCommand: a class of annotated subcommands.
package net.crytec.acf;

public abstract class BaseCommand {
}
