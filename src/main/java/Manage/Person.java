/*
 * Holds one user account, filled by Login and getUserByUrl from the service's JSON fields.
 */
package Manage;

public class Person {
    public long id;
    public String username;
    public String mobile;
    public String Email;
    public String Password;
    public int age;
    public String sex;
    public String facebook_url;

    public Person() {
        super();
    }

}
