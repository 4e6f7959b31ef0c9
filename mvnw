#!/bin/sh
# Runs Maven 3.9.16, which the system's Maven fetches from Maven Central when it is missing.
cd "$(dirname "$0")" || exit 1
M=$PWD/.mvn-dist/apache-maven-3.9.16/bin/mvn
[ -x $M ] || (mkdir -p .mvn-dist && cd .mvn-dist && mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy -Dartifact=org.apache.maven:apache-maven:3.9.16:tar.gz:bin -DoutputDirectory=. && tar xzf apache-maven-3.9.16-bin.tar.gz) || exit 1
exec $M "$@"
