/*
 * Checks that OuterLogs hands out exactly the writers its installed factory returns, with no
 * wrapping, and null for both lookups when the factory is null. Classes are matched by identity
 * and names by equals. The factory is set through a static method, so it is shared by every test;
 * the after-each hook puts TestLogs back.
 */
package com.galredor.cash.log;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OuterLogsTest
{
    @AfterEach
    void restoreFactory()
    {
        // Without this, a later test class that depends on a working factory would find it null.
        TestLogs.install();
    }

    @Test
    void writersComeFromInstalledFactoryAndAreNullWithoutOne()
    {
        OuterLogs.initialisation(null);
        assertNull(OuterLogs.createLogsWriter(OuterLogsTest.class));
        assertNull(OuterLogs.createLogsWriter("cash"));

        // writer() builds a new proxy on each call, so these two are distinct objects and
        // assertSame can tell which lookup returned which.
        LogsWriter forClass = TestLogs.writer();
        LogsWriter forName = TestLogs.writer();
        OuterLogs.initialisation(new LogsWriterFactory()
        {
            @Override
            public LogsWriter createLogsWriter(Class<?> classLogger)
            {
                return classLogger == OuterLogsTest.class ? forClass : null;
            }

            @Override
            public LogsWriter createLogsWriter(String nameLogger)
            {
                return "cash".equals(nameLogger) ? forName : null;
            }
        });
        assertSame(forClass, OuterLogs.createLogsWriter(OuterLogsTest.class));
        assertSame(forName, OuterLogs.createLogsWriter("cash"));
    }
}
