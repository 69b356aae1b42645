/*
 * Runs one external command as a Callable and returns its exit code. A reader thread drains
 * standard output and another drains standard error while the process runs, so a full pipe cannot
 * stall it. Both readers are joined before the exit code is returned.
 */
package qualelio.ffmpegbat;

import java.util.concurrent.Callable;

public class ProcessTask implements Callable<Integer> {
    
    private final String[] commands;
    private InputStreamThread inputStream;
    private ErrorStreamThread errorStream;
    
    /**
     * The first element is the program and the rest are its arguments, in order.
     */
    public ProcessTask(String... commands) {
        
        this.commands = commands;
    }
    
    @Override
    public Integer call() throws Exception {
        
        ProcessBuilder pb = new ProcessBuilder(commands);
        
        Process process = pb.start();
        try {
            
            inputStream = new InputStreamThread(process.getInputStream());
            errorStream = new ErrorStreamThread(process.getErrorStream());
            inputStream.start();
            errorStream.start();
            
            process.waitFor();

            inputStream.join();
            errorStream.join();

            return process.exitValue();
        } catch (Exception ex) {

            System.out.println(ex.getClass() + "\t" + ex.getMessage());

            // Any failure, including an interrupt from Future.cancel, kills the process and
            // rethrows, so the Future reports the exception.
            process.destroy();

            throw ex;
        }
    }
    
    /**
     * Both getters return null until call has started the process.
     */
    public InputStreamThread getInputStream() {
        
        return inputStream;
    }
    
    public ErrorStreamThread getErrorStream() {
        
        return errorStream;
    }
    
    @Override
    public String toString() {
        
        StringBuilder sb = new StringBuilder();
        
        for (String command :commands) {
            
            sb.append(command);
            sb.append(",");
        }
        
        // Each command is followed by a comma, so the commands a and b give a,b, with a trailing
        // comma.
        return sb.toString();
    }
}
