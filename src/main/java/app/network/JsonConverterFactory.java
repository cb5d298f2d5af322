/*
 * Retrofit converter factory that treats request and response bodies as plain strings. Whatever
 * the declared type, requests get a converter that sends a String as a UTF-8 JSON body, and
 * responses get one that reads the whole body back as a String.
 */
package app.network;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory{

    public static JsonConverterFactory create(){
        return new JsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Each call builds a new converter; the converters are inner classes, so each one keeps a
        // reference to this factory.
        return new JsonRequestBodyConverter();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new StringResponseConverter();
    }

    public class JsonRequestBodyConverter implements Converter<String, RequestBody> {
        public final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public final Charset UTF8 = Charset.forName("UTF-8");
        @Override
        public RequestBody convert(String value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(),UTF8);
            writer.write(value);
            // The writer must be closed before the buffer is read, because closing flushes the
            // encoded characters into it; without that the body could be empty or cut short.
            writer.close();
            return RequestBody.create(MEDIA_TYPE,buffer.readByteString());
        }
    }

    public class StringResponseConverter implements Converter<ResponseBody, String> {
        @Override
        public String convert(ResponseBody value) throws IOException {
            try {
                // string() reads the whole body into memory, and the finally block closes the body
                // even when reading throws.
                return value.string();
            } finally {
                value.close();
            }
        }
    }

}
