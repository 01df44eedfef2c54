package com.mibeto.stoppblockdrops;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Console;

/** The plug-in in the stand-in server, started as the console starts it, fed typed lines. */
class Session {

  static final String EDIT = "Steve /blockdrops edit STONE";
  static final String RELEASE = "Steve /blockdrops drop STONE";

  private final File folder;
  private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
  private Console console;

  Session(File folder, String... args) {
    this.folder = folder;
    start(args);
  }

  private void start(String... args) {
    console = Console.start(folder, new PrintStream(printed, true, StandardCharsets.UTF_8), args);
  }

  /** Plays the lines and returns what they printed. */
  String run(String... lines) {
    printed.reset();
    for (String line : lines) {
      console.run(line);
    }
    return printed.toString(StandardCharsets.UTF_8);
  }

  /** Stops (saving the tables) and returns what starting again printed. */
  String restart(String... args) {
    console.stop();
    printed.reset();
    start(args);
    return printed.toString(StandardCharsets.UTF_8);
  }

  Path file(String name) {
    return folder.toPath().resolve("plugins/AdvancedBlockDrops/" + name);
  }

  String read(String name) {
    try {
      return Files.readString(file(name));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  void write(String name, String text) {
    try {
      Files.writeString(file(name), text);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
